/*
 * Maps the import declarations of a product into DIVO objects, each carrying its additions as
 * AdiVO objects. mapperListDi walks the input list and hands each element to MapperDITOVO, which
 * calls the private MapperAdiToVO for the nested additions. Every level catches any exception,
 * logs it and rethrows MapperExportacaoException, so an error in an addition is logged once for
 * each level it crosses.
 */
package br.com.bellevia.nfe.entrada.mapper.painel.parser.v200;

import br.com.bellevia.nfe.entrada.mapper.exception.MapperExportacaoException;
import br.com.bellevia.nfe.entrada.mapper.painel.binding.v200.TNFe;
import br.com.bellevia.nfe.entrada.mapper.painel.vo.AdiVO;
import br.com.bellevia.nfe.entrada.mapper.painel.vo.DIVO;
import br.com.bellevia.nfe.entrada.mapper.painel.vo.TUfEmiVO;
import br.com.bellevia.nfe.entrada.mapper.util.EnumUtil;
import br.com.bellevia.nfe.entrada.mapper.util.ParserUtil;

import java.util.ArrayList;
import java.util.List;

import org.apache.log4j.Logger;

public final class MapperDIToVO {
	
	private static Logger logger = Logger
			.getLogger(MapperDIToVO.class.getName());

	private MapperDIToVO() {

	}

	/**
	 * The list itself must be non-null, because a null list makes the for-each throw, and that is
	 * logged and rethrown as MapperExportacaoException. A null element maps to null and is still
	 * added, so the result keeps the input's size and order. An empty input yields an empty list.
	 */
	public static List<DIVO> mapperListDi(List<TNFe.InfNFe.Det.Prod.DI> dis)
			throws MapperExportacaoException {

		List<DIVO> list = new ArrayList<DIVO>();
		DIVO divo;

		try {
			
			for (TNFe.InfNFe.Det.Prod.DI di : dis) {
				divo = new DIVO();
				divo = MapperDITOVO(di);
				list.add(divo);
			}
			
			return list;

		} catch (Exception e) {
			logger.error(ParserUtil.msgErroParser("DI"), e);
			throw new MapperExportacaoException(ParserUtil.msgErroParser("DI"),
					e);
		}
	}

	public static DIVO MapperDITOVO(TNFe.InfNFe.Det.Prod.DI di) throws MapperExportacaoException {
		
		DIVO divo;
		
		try {

			if (di == null) {
				
				return null;

			} else {
				
				divo = new DIVO();
				divo.setAdi(MapperAdiToVO(di.getAdi()));
				divo.setcExportador(di.getCExportador());
				divo.setdDesemb(di.getDDesemb());
				divo.setDdi(di.getDDI());
				divo.setNdi(di.getNDI());
				// The clearance UF is converted to TUfEmiVO here, not to TUfVO as in the other
				// mappers.
				divo.setUfDesemb(EnumUtil.convertUF(di.getUFDesemb(),
						TUfEmiVO.class));
				divo.setxLocDesemb(di.getXLocDesemb());
				
				return divo;

			}

		} catch (Exception e) {
			logger.error(ParserUtil.msgErroParser("DI"), e);
			throw new MapperExportacaoException(ParserUtil.msgErroParser("DI"),
					e);
		}

	}

	/**
	 * Absent additions give null rather than an empty list, while an empty list gives an empty
	 * list.
	 */
	private static List<AdiVO> MapperAdiToVO(List<TNFe.InfNFe.Det.Prod.DI.Adi> adi)
			throws MapperExportacaoException {
		
		AdiVO adivo;
		List<AdiVO> listadi = new ArrayList<AdiVO>();
		
		try {

			if (adi != null) {

				for (TNFe.InfNFe.Det.Prod.DI.Adi ad : adi) {
					
					adivo = new AdiVO();
					adivo.setcFabricante(ad.getCFabricante());
					adivo.setnAdicao(ad.getNAdicao());
					adivo.setnSeqAdic(ad.getNSeqAdic());
					adivo.setvDescDI(ad.getVDescDI());

					listadi.add(adivo);
					
				}

			} else {
				return null;
			}

			return listadi;

		} catch (Exception e) {
			logger.error(ParserUtil.msgErroParser("ADI"), e);
			throw new MapperExportacaoException(
					ParserUtil.msgErroParser("ADI"), e);
		}
	}

}
