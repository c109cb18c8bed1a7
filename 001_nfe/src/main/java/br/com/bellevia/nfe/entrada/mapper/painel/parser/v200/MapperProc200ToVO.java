/*
 * Converts a processed NF-e from the v200 binding (TNfeProc) into an InfNFeVO. It reads the
 * wrapped InfNFe and hands each group to its own static mapper, copying the id and version
 * directly. Any failure is logged and rethrown as MapperExportacaoException with the InfNFe parser
 * message.
 */
package br.com.bellevia.nfe.entrada.mapper.painel.parser.v200;

import br.com.bellevia.nfe.entrada.mapper.exception.MapperExportacaoException;
import br.com.bellevia.nfe.entrada.mapper.painel.binding.v200.TNFe;
import br.com.bellevia.nfe.entrada.mapper.painel.binding.v200.TNfeProc;
import br.com.bellevia.nfe.entrada.mapper.util.ParserUtil;
import br.com.bellevia.nfe.entrada.mapper.painel.vo.InfNFeVO;

import java.util.ArrayList;
import java.util.List;

import org.apache.log4j.Logger;

public final class MapperProc200ToVO {

	private static Logger logger = Logger.getLogger(MapperProc200ToVO.class.getName());

	/**
	 * Private constructor: the class only offers a static method and is never instantiated.
	 */
	private MapperProc200ToVO() {}

	public static InfNFeVO mapperProcToVO(TNfeProc procNFe) throws MapperExportacaoException {

		try {

			InfNFeVO vo = new InfNFeVO();
			vo.setAvulsa(MapperAvulsaToVO.mapperAvulsaToVO(procNFe.getNFe().getInfNFe().getAvulsa()));
			// The cana group is never mapped here and is always left null.
			vo.setCana(null);
			vo.setCobr(MapperCobrToVO.mapperCobrToVO(procNFe.getNFe().getInfNFe().getCobr()));
			vo.setCompra(MapperCompraToVO.mapperCompraToVO(procNFe.getNFe().getInfNFe().getCompra()));
			vo.setDest(MapperDestToVO.mapperDestToVO(procNFe.getNFe().getInfNFe().getDest()));

			List<TNFe.InfNFe.Det> listaDet = procNFe.getNFe().getInfNFe().getDet();

			// The item list is only created when the source has items, so an empty det list leaves
			// the VO's det unset rather than empty.
			if (!listaDet.isEmpty()) {

				vo.setDet(new ArrayList<>());

				for (TNFe.InfNFe.Det det : listaDet)
					vo.getDet().add(MapperDetToVO.mapperDetToVO(det));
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

			// The version comes from the outer proc wrapper, not from the inner InfNFe.
			vo.setVersao(procNFe.getVersao());

			return vo;
		} catch (MapperExportacaoException mne) {
			logger.error(ParserUtil.msgErroParser("InfNFe"), mne);
			throw new MapperExportacaoException(ParserUtil.msgErroParser("InfNFe"), mne);
		} catch (Exception e) {
			logger.error(ParserUtil.msgErroParser("InfNFe"), e);
			throw new MapperExportacaoException(ParserUtil.msgErroParser("InfNFe"), e);
		}
	}
}
