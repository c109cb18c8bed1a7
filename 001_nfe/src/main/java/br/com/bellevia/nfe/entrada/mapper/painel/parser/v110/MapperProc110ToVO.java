/*
 * Converts a version 1.10 NFe processing envelope (TNfeProc) into an InfNFeVO by handing each
 * section of the inner InfNFe to its own static mapper and copying the Id and the envelope version
 * directly. The class keeps no state apart from the shared logger, and the order of the setter
 * calls does not matter. Any failure is logged and rethrown as a MapperExportacaoException
 * carrying the "InfNFe" message, with the original exception as its cause.
 */
package br.com.bellevia.nfe.entrada.mapper.painel.parser.v110;

import br.com.bellevia.nfe.entrada.mapper.exception.MapperExportacaoException;
import br.com.bellevia.nfe.entrada.mapper.painel.binding.v110.TNFe;
import br.com.bellevia.nfe.entrada.mapper.painel.binding.v110.TNfeProc;
import br.com.bellevia.nfe.entrada.mapper.util.ParserUtil;
import br.com.bellevia.nfe.entrada.mapper.painel.vo.InfNFeVO;

import java.util.ArrayList;
import java.util.List;

import org.apache.log4j.Logger;

/**
 * 
 * Mapper de manipulação de dados do processNFe versão 1.10
 * 
 *
 */
public final class MapperProc110ToVO {

	private static Logger logger = Logger.getLogger(MapperProc110ToVO.class.getName());

	private MapperProc110ToVO() {

	}

	/**
	 * procNFe, its NFe and its InfNFe must be non-null; a null in that chain raises a
	 * NullPointerException, which the generic catch turns into a MapperExportacaoException.
	 */
	public static InfNFeVO mapperProcToVO(TNfeProc procNFe) throws MapperExportacaoException {

		try {

			InfNFeVO vo = new InfNFeVO();

			vo.setAvulsa(MapperAvulsaToVO.mapperAvulsaToVO(procNFe.getNFe().getInfNFe().getAvulsa()));
			// The cana section is always set to null here, whatever the input contains.
			vo.setCana(null);
			vo.setCobr(MapperCobrToVO.mapperCobrToVO(procNFe.getNFe().getInfNFe().getCobr()));
			vo.setCompra(MapperCompraToVO.mapperCompraToVO(procNFe.getNFe().getInfNFe().getCompra()));
			vo.setDest(MapperDestToVO.mapperDestToVO(procNFe.getNFe().getInfNFe().getDest()));

			List<TNFe.InfNFe.Det> listaDet = procNFe.getNFe().getInfNFe().getDet();

			// With an empty Det list the VO's det list is never assigned, so it keeps the default
			// of InfNFeVO; otherwise items are added in input order.
			if (!listaDet.isEmpty()) {
				vo.setDet(new ArrayList<>());
				for (TNFe.InfNFe.Det det : listaDet) {

					vo.getDet().add(MapperDetToVO.mapperDetToVO(det));

				}
			}

			vo.setEmit(MapperEmitToVO.mapperEmitToVO(procNFe.getNFe().getInfNFe().getEmit()));
			vo.setEntrega(MapperEntregaToVO.mapperEntregaToVO(procNFe.getNFe().getInfNFe().getEntrega()));
			vo.setExporta(MapperExportaToVO.mapperExportaToVO(procNFe.getNFe().getInfNFe().getExporta()));
			vo.setId(procNFe.getNFe().getInfNFe().getId());
			vo.setIde(MapperIdeToVO.mapperIde(procNFe.getNFe().getInfNFe().getIde()));
			vo.setInfAdic(MapperInfAdicToVO.mapperInfAdicToVO(procNFe.getNFe().getInfNFe().getInfAdic()));
			vo.setRetirada(MapperRetiradaToVO.mapperRetiradaToVO(procNFe.getNFe().getInfNFe().getRetirada()));
			vo.setTotal(MapperTotalToVO.mapperTotalToVO(procNFe.getNFe().getInfNFe().getTotal()));
			vo.setTransp(MapperTranspToVO.mapperTranspToVO(procNFe.getNFe().getInfNFe().getTransp()));
			// The version is read from the processing envelope, not from InfNFe.
			vo.setVersao(procNFe.getVersao());

			return vo;

		} catch (MapperExportacaoException mne) {
			logger.error(ParserUtil.msgErroParser("InfNFe"), mne);
			throw new MapperExportacaoException(
			    ParserUtil.msgErroParser("InfNFe"), mne);

		} catch (Exception e) {
			logger.error(ParserUtil.msgErroParser("InfNFe"), e);
			throw new MapperExportacaoException(
			    ParserUtil.msgErroParser("InfNFe"), e);
		}
	}

}
